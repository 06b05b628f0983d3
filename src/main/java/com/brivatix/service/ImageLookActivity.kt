package com.brivatix.service

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.brivatix.service.databinding.ActivityImageLookBinding

/** Shows the image at extra "url" full screen, zoomable. */
class ImageLookActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImageLookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(intent.getStringExtra("url")).into(binding.image)
    }
}
